/*
 * Builds the two texts of the checkout total bar from the shared OrderModel singleton. One is the
 * gross total as OrderModel already formats it; the other is a localised count of the order's
 * items.
 */
package com.fenvevo.merchant.reader.util;

import android.content.Context;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.models.OrderModel;

/**
 * The texts of the checkout's total bar.
 */
public class ToolbarCheckoutUtil {

    private ToolbarCheckoutUtil() {
    }

    public static String getFormattedTotalText() {
        return OrderModel.Instance().getGross();
    }

    public static String getFormattedOrderItemsText(Context context) {
        int count = OrderModel.Instance().getTotalItemCount();
        // Zero items has its own wording instead of a number.
        if (count == 0) {
            return context.getString(R.string.sumup_items_none);
        }
        // A count of 1 uses its own string, and any other count, say 3, fills the placeholder of
        // the many-items string.
        return count == 1 ? context.getString(R.string.sumup_items_one)
                : context.getString(R.string.sumup_items_many, count);
    }
}
