package com.priritro.appstore.pojo;

/**
 * 英语学科页右侧内容（tbdcList）
 */
public class EnglishSubjectEntity {
}
