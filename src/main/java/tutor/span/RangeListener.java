/*
 * Callback for a changed min–max range, flagging whether the user caused it.
 */
package tutor.span;

public interface RangeListener {
	void onRangeChanged(long min, long max, boolean byUser);
}
