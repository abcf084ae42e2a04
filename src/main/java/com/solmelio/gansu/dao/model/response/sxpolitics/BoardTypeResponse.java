package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** The message types. */
public class BoardTypeResponse extends CommonResponse {
}
