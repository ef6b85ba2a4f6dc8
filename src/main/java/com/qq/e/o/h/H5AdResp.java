package com.qq.e.o.h;

import com.qq.e.o.d.request.BaseResp;

/**
 * Answer of the H5 ad server to an H5AdReq (105002): the address of the H5 ad page.
 */
public class H5AdResp extends BaseResp {
    private String url;

    /**
     * Read only when result is 0; H5Manager stores it under SP_H5_URL.
     */
    public String getUrl() {
        return url;
    }
}
