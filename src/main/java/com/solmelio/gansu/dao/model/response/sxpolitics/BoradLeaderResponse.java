package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** The leaders a message can go to. */
public class BoradLeaderResponse extends CommonResponse {
}
