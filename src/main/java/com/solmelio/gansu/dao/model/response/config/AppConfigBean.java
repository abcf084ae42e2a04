package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

/** The app template config. */
public class AppConfigBean extends CommonResponse {
}
