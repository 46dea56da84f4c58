package com.tellanex.dache.service;

//  全局位置信息

public interface LocationImp {

}
