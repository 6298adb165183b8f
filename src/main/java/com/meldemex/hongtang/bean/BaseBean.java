package com.meldemex.hongtang.bean;

import java.io.Serializable;

/**
 * 所有接口实体的基类
 */
public class BaseBean implements Serializable {
}
