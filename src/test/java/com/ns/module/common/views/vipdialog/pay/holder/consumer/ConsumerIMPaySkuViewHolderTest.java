package com.ns.module.common.views.vipdialog.pay.holder.consumer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.ns.module.common.bean.ConsumerIMSKUBean;
import com.ns.module.common.databinding.ItemConsumerImPaySkuLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IM pay dialog's SKU row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsumerIMPaySkuViewHolderTest {

    /** A price of 1990 cents shows as 19.9, not 19. */
    @Test
    public void aPriceWithCentsShowsItsCents() {
        ItemConsumerImPaySkuLayoutBinding binding = ItemConsumerImPaySkuLayoutBinding.inflate(
                LayoutInflater.from((Application) ApplicationProvider.getApplicationContext()));
        new ConsumerIMPaySkuViewHolder(binding).onBindData(0,
                new ConsumerIMSKUBean("sku", null, 1990L, "Month", null, false, null, null));
        assertEquals("19.9", binding.skuPrice.getText().toString());
    }
}
