/** Stand-in for the Tuya SDK's product cache: the product of a cached device with that product id. */
package com.tuya.sdk.device;

import android.text.TextUtils;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

public class ProductManager {
    private static final ProductManager INSTANCE = new ProductManager();

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    public ProductBean getProductBean(String productId) {
        for (DeviceRespBean r : DeviceCacheManager.getInstance().getDevRespBeanList()) {
            DeviceBean bean = DeviceCacheManager.getInstance().getDev(r.getDevId());
            if (bean != null && TextUtils.equals(bean.getProductId(), productId)) {
                return bean.getProductBean();
            }
        }
        return null;
    }
}
