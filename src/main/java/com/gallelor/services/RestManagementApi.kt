/*
 * Supplies BaseRestApi with a ServerManagementApi for the management URL once createService has
 * run.
 */
package com.gallelor.services

class RestManagementApi(apiUrlConfig: ApiUrlConfig) : BaseRestApi(apiUrlConfig.managementUrl, apiUrlConfig.serverApi){

    private lateinit var internalServerManagementApi : ServerManagementApi

    val serverManagementApi : ServerManagementApi
        get() = internalServerManagementApi

    override fun createService(){
        internalServerManagementApi = retrofit.create(ServerManagementApi::class.java)
    }
}
