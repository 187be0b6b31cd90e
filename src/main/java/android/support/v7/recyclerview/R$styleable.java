/*
 * Attribute array plus index constants for reading RecyclerView styled attributes.
 */
package android.support.v7.recyclerview;

public final class R$styleable
{
	/**
	 * Each RecyclerView_ constant indexes this array; for example, spanCount is 2, and position 2
	 * holds the R$attr.spanCount value.
	 */
	public static final int[] RecyclerView = { 16842948, 2130772430, 2130772431, 2130772432, 2130772433 };
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_layoutManager = 1;
	public static final int RecyclerView_reverseLayout = 3;
	public static final int RecyclerView_spanCount = 2;
	public static final int RecyclerView_stackFromEnd = 4;
}
