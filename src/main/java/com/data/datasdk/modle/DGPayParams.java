package com.data.datasdk.modle;

/**
 * 支付参数
 */
public class DGPayParams {
}
