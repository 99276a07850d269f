/*
 * Request body carrying a data id and an integer data type; the base body is built with null, and
 * both fields can be replaced later through their setters.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

public class CreateTaskRequestBody extends BaseRequestBody {

    private String dataId;


    private int dataType;



    public CreateTaskRequestBody(String dataId,int dataType){
        super(null);
        this.dataId = dataId;
        this.dataType = dataType;
    }


    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
