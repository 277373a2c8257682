package com.tencent.ysdk.module.user;

/** Stand-in for the sign-in SDK's relation result (package com.tencent.ysdk); carries nothing here. */
public class UserRelationRet {
}
