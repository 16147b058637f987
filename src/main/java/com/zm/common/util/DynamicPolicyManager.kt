/*
 * Supplies policy values and policy info, preferring a class loaded by name through reflection and
 * falling back to LocalPolicySetting. getPolicyInfo passes the map reflectively and converts the
 * result to JsonModel by parsing its string form with Gson. initLocalParam copies the local values
 * into the shared fields, and initParam then overwrites them with static fields read reflectively.
 * Both lists are lateinit, so one of these must succeed before they are read.
 */
package com.zm.common.util

import android.util.Log
import com.google.gson.Gson
import com.bravavik.android.ca.LocalPolicySetting
import com.zm.common.bean.JsonModel

object DynamicPolicyManager {
    val policyClassName:String = "cn.zm.dync.policy.DynamicPolicySetting"
    var cpa = 0f
    var caInterval = 0
    var unit = "美元"
    var policyVersion = "1.0.1"
    /**
     * Reading apoAdList or actList before initLocalParam or a successful initParam throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apoAdList : List<String>
    lateinit var actList : List<String>


    /**
     * 初始化服务器策略参数init为true
     * 获取所有参数
     */
    var initFlag:Boolean = false

    fun getPolicyInfo(map:Map<String, String>?) : JsonModel? {
        try{
            val params = arrayListOf(map)
            // The map is wrapped as the single element of an argument array, so a null map is
            // still passed as one null argument.
            val policyInfo = ReflectionUtil.invokeStaticMethod(policyClassName, "getPolicyInfo",params.toArray(),
                Map::class.java)
            // The reflected result must print as JSON that Gson can map onto JsonModel; a parse
            // failure throws into the catch below.
            val jsonModel = Gson().fromJson(policyInfo.toString(), JsonModel::class.java)
            Log.d("Heartbeat==","invokeStaticMethod>>>>>>"+jsonModel)
            // The local LocalPolicySetting.getPolicyInfo(map) result is used only while initFlag is
            // false and the reflected result parses to null. Once initFlag is set, a null is
            // returned as it is.
            if(!initFlag && jsonModel==null){
                val localModel= LocalPolicySetting.getPolicyInfo(map)
                Log.d("Heartbeat==","localModel>>>>>>"+localModel)
                return Gson().fromJson(localModel.toString(), JsonModel::class.java)
            }
            return jsonModel
        }catch ( e:Exception){
            // Any exception from the reflective path, such as a missing class or bad JSON, falls
            // back to the local policy whatever initFlag is; if that also throws, null is
            // returned.
            try {
                val localModel= LocalPolicySetting.getPolicyInfo(map)
                return Gson().fromJson(localModel.toString(), JsonModel::class.java)
            }catch (e:Exception){
                return null
            }

        }

    }
    /**
     * 初始化获取本地参数
     */
    fun initLocalParam(){
        cpa = LocalPolicySetting.cpa
        caInterval = LocalPolicySetting.caInterval
        unit = LocalPolicySetting.unit
        policyVersion = LocalPolicySetting.policyVersion
        apoAdList = LocalPolicySetting.apoAdList
        actList = LocalPolicySetting.actList
    }

    fun initParam(){
        try {
            // Class.forName throws when the class is absent, and the empty catch then leaves every
            // field at its previous value.
            val clazz= Class.forName(policyClassName);
            // Fields are set one at a time, so a failed cast partway leaves earlier fields updated
            // and later ones unchanged. The casts need exact boxed types: an Integer stored in cpa
            // fails as Float.
            cpa = ReflectionUtil.getStaticFieldValue(clazz, "cpa") as Float;
            caInterval = ReflectionUtil.getStaticFieldValue(clazz, "caInterval") as Int;
            unit = ReflectionUtil.getStaticFieldValue(clazz, "unit") as String;
            policyVersion = ReflectionUtil.getStaticFieldValue(clazz, "policyVersion") as String;
            actList = ReflectionUtil.getStaticFieldValue(clazz, "actList") as List<String>;
            // The reflected field is read as "ApoAdList" with a capital A, unlike the Kotlin
            // property name.
            apoAdList = ReflectionUtil.getStaticFieldValue(clazz, "ApoAdList") as List<String>;
            Log.d("PolicySetting===","cpa=$cpa"+" ===caInterval+$caInterval"+" ===$unit")
            Log.d("PolicySetting===","ApoAdList=$apoAdList")
            Log.d("PolicySetting===","actList=$actList")
        }catch ( e:Exception){
        }
    }

}
