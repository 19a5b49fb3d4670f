/*
 * Marker values whose toString gives kotlin.Unit for kind 0; OTHER and every other kind fall back
 * to Object's default text.
 */
package result;

public final class UnitValue {
public static final UnitValue UNIT = new UnitValue(0);
public static final UnitValue OTHER = new UnitValue(1);

public final int kind;

public UnitValue(int kind) { this.kind = kind; }

@Override
public String toString() {
	switch (kind) {
		case 0: return "kotlin.Unit";
		default: return super.toString();
	}
}
}
