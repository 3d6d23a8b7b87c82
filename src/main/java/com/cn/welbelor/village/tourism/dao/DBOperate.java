/*
 * Copies a database file bundled in the app's assets into the app's databases folder, checks
 * whether such a file is already there, and deletes it. getInstance stores the given context in a
 * static field, and every method uses it for the assets and the package name, so getInstance must
 * be called before any copy, check or delete. All three methods build the same target folder path,
 * so they agree on where the file lives.
 */
package com.cn.welbelor.village.tourism.dao;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBOperate {
	
	private static Context context;
	
	private static DBOperate dbOperate;
	
    public static DBOperate getInstance(Context MyContext){  
    	context = MyContext;
    	if (dbOperate == null) {
    		dbOperate = new DBOperate();
		}
        return dbOperate;  
    }  
    
    public DBOperate() {};
    
    /**
     * 复制模板数据库,放在/data/data/应用程序包名/databases/
     */
    public void CopyToDataBases(String dbName) {
    	InputStream myInput = null;  
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {  
        	myInput = context.getAssets().open(dbName);
            bis = new BufferedInputStream(myInput);
            Log.d("dbop", Environment.getDataDirectory().getPath());
            StringBuffer buffer = new StringBuffer();
            // The folder path is the data directory path written twice, then a separator, the
            // package name and "/databases". CheckDBExsists and deleteDB build the same string.
            buffer.append(Environment.getDataDirectory().getPath()).append(Environment.getDataDirectory().getPath()).append(File.separatorChar).append(context.getPackageName()).append("/databases");
            File dir = new File(buffer.toString());
            if (!dir.exists() || (dir.exists() && !dir.isDirectory())) {
				dir.mkdir();
			}
            File file = new File(dir.getPath()+File.separatorChar+dbName);
            // createNewFile makes an empty file only when none exists. The FileOutputStream below
            // truncates an existing file, so a copy replaces the old contents.
            if (!file.exists() || (file.exists() && !file.isFile())) {
				file.createNewFile();
			}
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1. The last chunk may be shorter, so only
            // len bytes are written each time.
            while((len = bis.read(buff)) != -1){
        	   bos.write(buff, 0, len);
            }
            Log.d("dbop", "导入完毕");
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
        	try {
        		if (myInput != null) {  
                    myInput.close();
                }
        		if (bis != null) {  
                    bis.close();
                }
                if (bos != null) {  
                    bos.close();  
                }
			} catch (IOException e) {
				e.printStackTrace();
			}
        }  
    }
    
    
	/**
	 * 判断数据库是否存在
	 */
	public boolean CheckDBExsists(String dbName) {
		boolean res = false;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Environment.getDataDirectory().getPath()).append(Environment.getDataDirectory().getPath()).append(File.separatorChar).append(context.getPackageName()).append("/databases");
        File dir = new File(buffer.toString());
        // The condition reduces to: the folder exists and is a directory. The file check below
        // likewise needs an existing regular file.
        if (dir.exists() && (!dir.exists() || dir.isDirectory())) {
        	File file = new File(dir.getPath()+File.separatorChar+dbName);
        	if (file.exists() && (!file.exists() || file.isFile())) {
        		res = true;
			}
		}
        return res;
	}
	
	/**
	 * 删除数据库
	 */
	public void deleteDB(String dbName) {
		StringBuffer buffer = new StringBuffer();
        buffer.append(Environment.getDataDirectory().getPath()).append(Environment.getDataDirectory().getPath()).append(File.separatorChar).append(context.getPackageName()).append("/databases").append(File.separatorChar).append(dbName);
    	File file = new File(buffer.toString());
    	if (file.exists()) {
    		file.delete();
		}
	}


}
