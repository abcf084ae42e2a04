package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

/** The version file, in data. */
public class VersionUpdateResult extends CommonResponse {
}
