/*
 * Holds one generated resource identifier for a view id.
 */
package android.support.v7.recyclerview;

public final class R$id
{
    public static final int item_touch_helper_previous_elevation = 2131820582;
}
