package com.zalrobex.sdk.core.domain.serializer;

import java.lang.reflect.Type;

import u9.h_2;
import u9.i_2;
import u9.j_2;
import u9.p_2;
import u9.q_2;

/**
 * MODEL appears in neither signature, so both methods take untyped values that need casting.
 */
public interface ItemSerializer<MODEL> extends q_2, i_2 {
  @Override
  Object deserialize(j_2 value, Type type, h_2 context);

  @Override
  j_2 serialize(Object src, Type type, p_2 context);
}
