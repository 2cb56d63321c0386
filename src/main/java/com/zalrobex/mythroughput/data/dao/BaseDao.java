/*
 * Write operations shared by entity DAOs: insert one T, a list or an array, plus update and delete
 * of one T; each takes a Continuation and returns Object, the Java shape of a Kotlin suspending
 * call that finishes with Unit.
 */
package com.zalrobex.mythroughput.data.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BaseDao<T> {

   public abstract Object insert(T t, Continuation<? super Unit> continuation);
   
   public abstract Object insert(List<? extends T> list, Continuation<? super Unit> continuation);
   
   public abstract Object insert(T[] arr, Continuation<? super Unit> continuation);
   
   public abstract Object update(T t, Continuation<? super Unit> continuation);
   
   public abstract Object delete(T t, Continuation<? super Unit> continuation);
}
