/*
 * Stand-in for the robot's IO, a device that is not rebuilt here: it only names the robot's
 * digital inputs and outputs, so that a value can be bound to them in the expression editor and
 * found again by name when a design is opened. No signal is read or written.
 */
package UR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IO {
	private static final int DIGITAL_COUNT = 8;
	private static final List<IO> inputs = new ArrayList<IO>();
	private static final List<IO> outputs = new ArrayList<IO>();

	static {
		for (int i = 0; i < DIGITAL_COUNT; i++) {
			inputs.add(new IO("digital_in[" + i + "]"));
			outputs.add(new IO("digital_out[" + i + "]"));
		}
	}

	private final String name;

	private IO(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static List<IO> getInputs() {
		return Collections.unmodifiableList(inputs);
	}

	public static List<IO> getOutputs() {
		return Collections.unmodifiableList(outputs);
	}

	/**
	 * Returns the signal of that name in the list, or null.
	 */
	public static IO getIO(String name, List<IO> list) {
		for (IO io : list) {
			if (io.name.equals(name)) {
				return io;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
