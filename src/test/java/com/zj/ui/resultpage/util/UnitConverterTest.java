package com.zj.ui.resultpage.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {

	@Test
	public void weightRoundTripsBetweenKgAndLb() {
		double lb = UnitConverter.denormalizeWeight(70, 1);
		assertEquals(154.32, lb, 0.01);
		assertEquals(70, UnitConverter.normalizeWeight(lb, 1), 1e-9);
	}
}
