package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** A page of messages. */
public class BoradListResponse extends CommonResponse {
}
