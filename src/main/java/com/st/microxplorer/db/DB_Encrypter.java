/*
 * Loads an MCU database file through ApiDbMcuV2, serializes it back to a string and hands it to
 * DataEncryption, which writes it under a sub directory next to the input. Any failure prints a
 * message and exits with status 1.
 */
package com.st.microxplorer.db;

import java.io.File;

/**
 * Writes an encrypted copy of an MCU database file into a sub directory.
 */
public class DB_Encrypter {
	
	/**
	 * Entry point: DB_Encrypter &lt;filename&gt; [&lt;subPathName&gt;]
	 * @param args
	 */
	public static void main(String[] args) throws Exception {

		String fileName =null;
		 String subDirectory ="";
		 ApiDbMcuV2 apiDb = new ApiDbMcuV2();

		if(args.length==1)
			fileName=args[0];
		else if(args.length==2) {
				fileName=args[0];
				subDirectory=  args[1];
			}
		else {
			System.out.println("Usage is: DB_Encrypter <filename> [<subPathName>]");
			return ;
		}
		if (!fileName.isEmpty() ) {			

			try {
				apiDb.loadMcuConfig(fileName);
				
				File file = new File(fileName).getAbsoluteFile();
				String path = file.getParent() + File.separator;
				// Example: input /db/X.xml with no sub path writes /db/encrypted/X.xml; the
				// directory is created if absent.
				if(subDirectory.isEmpty()) {
					subDirectory = "encrypted";
				}
				path +=subDirectory+File.separator;
				File newPath = new File(path );
				if (!newPath.exists()) {
					newPath.mkdir() ;
				}
				String destFile =  path + file.getName();
				DataEncryption scrambler = new DataEncryption();
				scrambler.encrypt(apiDb.saveMcuConfigToString(),destFile);
				System.out.println("Generate " + destFile);
			} catch (Exception e) {
				System.out.println("DB_Designer failed: " + e.getMessage());
				System.exit(1);
			}
		}

		
	}
	
	
}
