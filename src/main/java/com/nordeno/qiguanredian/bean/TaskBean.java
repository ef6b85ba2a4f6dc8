package com.nordeno.qiguanredian.bean;

/**
 * 用户任务（UserTaskAdapter 的列表项）
 */
public class TaskBean {
}
