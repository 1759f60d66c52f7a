package com.talnevel.app.model;

/**
 * 订单的成交记录
 */
public class SuccessHistoryModel {
}
