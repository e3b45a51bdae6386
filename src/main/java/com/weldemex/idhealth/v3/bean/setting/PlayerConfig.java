package com.weldemex.idhealth.v3.bean.setting;

/**
 * The video player's settings the user chose: play mode (1 single, 2 recycle) and speed.
 */
public class PlayerConfig {
    private int mode;
    private float multiple = 1f;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }
}
