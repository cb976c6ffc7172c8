package com.app.tqmj.entity;

public class UserModifyEntity{
}
