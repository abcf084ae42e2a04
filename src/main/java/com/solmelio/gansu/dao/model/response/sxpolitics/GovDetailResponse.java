package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** A message's detail. */
public class GovDetailResponse extends CommonResponse {
}
