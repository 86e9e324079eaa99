/*
 * Keeps string key/value pairs in a properties file on external storage, loading the whole file on
 * each get and rewriting it on each set. props and file are static, so all instances share them
 * and each new instance replaces them.
 */
package app.util;

import android.os.Environment;

import com.mystique.basic.core.BasicSDKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore{
	
	private final String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.cody/cat.png";
	private static Properties props;
	private static File file;

	public PropertyStore()
	{
		BasicSDKLog.d("path = "+path);
		props = new Properties();
		file = new File(path);
	}	

	public String getProperty(String key)
	{
		// A missing file or any read error gives an empty string, the same result as an absent
		// key.
		String result = "";
		try
		{
			if(file.exists()){
				try (FileInputStream is = new FileInputStream(file)) {
					props.load(is);
				}
				result = props.getProperty(key, "");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

		}		
		return result;
	}

	public void setProperty(String key,String value)
	{
		try{
			if( !file.exists() )
			{
				if( !file.getParentFile().exists())
				{
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			}

			// Loads the keys already in the file first, so the rewritten file keeps them beside the
			// new one.
			try (FileInputStream is = new FileInputStream(file)) {
				props.load(is);
			}
			// The file is opened for writing only after loading, because opening a
			// FileOutputStream empties it.
			OutputStream os = new FileOutputStream(path);
			props.setProperty(key, value);
			props.store(os,null); 
			os.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
