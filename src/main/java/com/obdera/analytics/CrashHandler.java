/*
 * Process-wide uncaught exception handler. init stores the context and replaces the default
 * handler. On a crash, the stack trace and its causes are turned into text and passed to
 * AnalyticsReporter.sendReport. The handler then waits three seconds, saves the report to log.txt
 * if the upload thread is still running, clears notifications and kills the process.
 */
package com.obdera.analytics;

import android.app.NotificationManager;
import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {  
    
    /**
     * A single shared instance, created lazily on the first getInstance call without
     * synchronization.
     */
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;    
    private Context context; 
    private Thread upload; // 上传报错日志的线程
    
    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
    	if(instance == null){
    		instance  = new CrashHandler();
    	}
        return instance;  
    }  
   
	/**
	 * 处理异常
	 */
	private boolean handleException(Throwable ex) {
		if (ex != null) {
			saveCrashInfo(ex);
		}
		return true;
	}    
           

    /** 
     * 保存异常信息 
     */  
    private void saveCrashInfo(Throwable ex) {   
        StringWriter writer = new StringWriter();    
        PrintWriter printWriter = new PrintWriter(writer);    
        ex.printStackTrace(printWriter);    
        Throwable cause = ex.getCause();    
        // Each cause is printed again in full after the main trace, which already includes the
        // cause chain.
        while (cause != null) {    
            cause.printStackTrace(printWriter);    
            cause = cause.getCause();    
        }   
        String result = writer.toString();    
        printWriter.close();
		// Keeps the upload thread, which is null when offline or when the report was saved
		// directly, so uncaughtException can check whether it is still running.
		upload = AnalyticsReporter.sendReport(context, result);
    }  
    
    /** 
     * 初始化 
     */  
    public void init(Context context) {
    	// Reports and log saves after a crash use this context, so init must run before any crash
    	// for it to be non-null.
    	this.context = context;    
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器     
        Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器     
    }  
  
    @Override  
    public void uncaughtException(Thread thread, Throwable ex) {   
        // handleException always returns true, so the else branch always runs and defaultHandler
        // is never called from here.
        if (!handleException(ex) && defaultHandler != null) {
	       	// 如果用户没有处理则让系统默认的异常处理器来处理      
	        defaultHandler.uncaughtException(thread, ex);      
        } else {            
			try {      
			    // Gives the upload thread three seconds to finish before the process is killed.
			    Thread.sleep(3000);      
			} catch (InterruptedException e) {      
			    e.printStackTrace();      
			}     
			if (upload != null && upload.isAlive()) { // 未上传完，保存到日志文件，下次启动时上传
				// The cast holds because sendReport only returns ReportUploadThread instances.
				AnalyticsReporter.saveLog(context, ((ReportUploadThread) upload).report);
			}
			 NotificationManager mgr  = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			 mgr.cancelAll();
			 // 退出程序      
			android.os.Process.killProcess(android.os.Process.myPid());  
        }            
    }   

}
