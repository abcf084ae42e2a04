package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** The board's domains. */
public class BoardDomainResponse extends CommonResponse {
}
