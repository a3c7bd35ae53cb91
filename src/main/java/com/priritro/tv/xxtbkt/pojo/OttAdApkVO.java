package com.priritro.tv.xxtbkt.pojo;

/**
 * 应用内广告：与渠道广告相同的弹窗底图与按钮图
 */
public class OttAdApkVO extends OttAdVO {
}
