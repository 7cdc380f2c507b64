/*
 * Declares an empty final class with no fields or methods.
 */
package com.cc.promote;

public final class PromoteStub {
}
