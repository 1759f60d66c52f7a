package com.talnevel.app.qky.app.modules.crm.agreement.activity;
