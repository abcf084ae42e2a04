package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

/** The member's points entries. */
public class IntegralDetailBaseResponse extends CommonResponse {
}
