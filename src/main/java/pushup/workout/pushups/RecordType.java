package pushup.workout.pushups;

/**
 * Kind of a PushUpsRecord row, stored in its which column; the values are persisted and must not
 * change.
 */
public enum RecordType {
	TEST(0), TRAINING(1), PRACTICE(2);

	private final int value;

	RecordType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static RecordType fromValue(int value) {
		for (RecordType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
