/*
 * Holds two text values, scale and info, with plain accessors and a toString that prints both,
 * showing "null" for any value not yet set.
 */
package com.talnevel.app.qky.app.model.back;

import com.talnevel.app.qky.core.model.BaseModel;

public class OtherInfor extends BaseModel {
    private static final long serialVersionUID = 1L;
    private String scale;
    private String info;
    public String getInfo() {
        return info;
    }
    public String getScale() {
        return scale;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "OtherInfor [scale=" + scale + ", info=" + info + "]";
    }


}
