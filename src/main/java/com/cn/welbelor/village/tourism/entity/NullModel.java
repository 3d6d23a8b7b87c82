/*
 * Declares no fields or methods; instances carry only Object's members.
 */
package com.cn.welbelor.village.tourism.entity;

public class NullModel {

}
