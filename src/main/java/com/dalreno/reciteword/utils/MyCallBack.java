/*
 * Abstract callback with four empty hooks; subclasses override only those they need.
 */
package com.dalreno.reciteword.utils;

public abstract class MyCallBack<T> {

    public void onStart(){

    }
    public void onFinish(){

    }
    public void onFail(String err){

    }
    public void onSuccess(T result){

    }
}
