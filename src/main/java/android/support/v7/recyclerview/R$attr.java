/*
 * Integer resource identifiers for the attribute names a RecyclerView can read from layout XML.
 */
package android.support.v7.recyclerview;

public final class R$attr
{
	public static final int layoutManager = 2130772430;
	public static final int reverseLayout = 2130772432;
	public static final int spanCount = 2130772431;
	public static final int stackFromEnd = 2130772433;
}
