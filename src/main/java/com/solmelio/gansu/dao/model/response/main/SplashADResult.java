package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

/** The splash ad file, in data. */
public class SplashADResult extends CommonResponse {
}
