package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

/** The member's points. */
public class PersonalIntegralResponse extends CommonResponse {
}
