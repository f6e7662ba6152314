/*
 * Splash screen: it hides the status bar and action bar and shows the welcome layout. A background
 * thread then waits two seconds, starts MainActivity and finishes this screen, so back does not
 * return to it.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.gallevex.R;

public class WelecomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除状态栏

        getSupportActionBar().hide();

        setContentView(R.layout.activity_welecome);

        Thread myThread = new Thread()//创建子线程
        {
            @Override
            public void run() {
                try {
                    sleep(2 * 1000);//使程序休息两秒
                    Intent it=new Intent(getApplicationContext(), MainActivity.class);//启动MainActivity
                    startActivity(it);
                    finish();//关闭当前活动
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();//启动线程

    }






}
