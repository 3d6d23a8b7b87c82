package com.cn.welbelor.village.tourism.entity.user.order;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelOrderExitModel {

}
