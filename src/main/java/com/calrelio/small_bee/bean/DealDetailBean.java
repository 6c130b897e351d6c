package com.calrelio.small_bee.bean;

/**
 * Wrapper holding a single DealDetail under the field detail.
 */
public class DealDetailBean {

    private DealDetail detail;

    public DealDetail getDetail() {
        return detail;
    }

    public void setDetail(DealDetail detail) {
        this.detail = detail;
    }
}
