package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

/** The uploaded image. */
public class BoradUpLoadResponse extends CommonResponse {
}
