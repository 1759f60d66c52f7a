package com.talnevel.app.model;

/**
 * 新房详情里的专家信息
 */
public class ExpertModel {
}
