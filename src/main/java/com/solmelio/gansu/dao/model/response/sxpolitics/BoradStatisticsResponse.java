package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** The board's statistics. */
public class BoradStatisticsResponse extends CommonResponse {
}
