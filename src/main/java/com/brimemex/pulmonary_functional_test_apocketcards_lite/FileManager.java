/*
 * Handles the app's file and network work: reading the device ID, listing files in a storage
 * folder named after the app, downloading over HTTP, copying a bundled or downloaded app list to
 * external storage, and parsing that list. getFileStream is the download step shared by
 * writeTosdCard and importAppsListXmlFile. All resources and services are reached through the
 * Context passed to the constructor.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileManager {
	private Context ctxt;
	
	public FileManager(Context ctx) {
		ctxt=ctx;
	}
	
	public String getIMEI() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)ctxt.getSystemService(Context.TELEPHONY_SERVICE);
       return mTelephonyMgr.getDeviceId();        
	}
	
	/**
	 * Returns the names of files accepted by XmlFileFilter in the app folder on external storage,
	 * or a one-element marker array: {"-1"} when the folder is missing and {"-2"} when it holds no
	 * matching files. Callers must check for these markers before treating entries as file names.
	 */
	public String[] getAppXmlFiles() {
		File root=new File(Environment.getExternalStorageDirectory()+"/"+getImportExportFolderName()+"/");
		
				if(root.exists()){
				int length=(root.listFiles(new XmlFileFilter())).length;
				if(length>0){
					File[] files=root.listFiles(new XmlFileFilter());
					String[] xmlFiles=new String[length];
					int i=0;
					for(File f:files){
						xmlFiles[i++]=f.getName();
					}
					return xmlFiles;
				}
				else{
					return new String[]{"-2"};
				
			}
			}	
				else {
				return new String[]{"-1"};	
			}
		
		
		
	}

	/**
	 * Derives the folder name from app_name by removing '!' and '-' and turning ',' and spaces
	 * into '_': "A, B-C!" becomes "A__BC", since the comma and the space after it each become an
	 * underscore.
	 */
	private String getImportExportFolderName() {
		return ctxt.getString(R.string.app_name).replaceAll("!", "").replaceAll(",", "_").replaceAll(" ", "_").replaceAll("-","");
	}
	

	public boolean isFileexistsOnSd(String fileName) {
		File f=new File(fileName);
		return f.exists();
	}
	
	public InputStream getFileStream(String fileName) {
		// Returns null if the request fails, where the error is only logged, or if the server
		// answers with any status but 200 OK.
		InputStream is=null;
		 // Each call builds a fresh client and sends a GET to fileName, which must be a full URL;
		 // on success the caller owns the returned content stream.
		 try{
			 HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(fileName);
			HttpResponse response = httpClient.execute(httpGet, localContext);
			HttpEntity result = response.getEntity();
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
				is=result.getContent();

		}catch(Exception ex){
			Log.e("ANA","getfileStream:->error->"+ex.getMessage());}
	return is;
	}
	
	/**
	 * A from value of 0 copies the bundled raw list; any other value downloads fileName. Either
	 * way the data is written to android_app_list.xml in the storage root. The result is true once
	 * the file is written.
	 */
	public boolean writeTosdCard(String fileName,int from){
		BufferedInputStream bis=null;
		FileOutputStream fos=null;
		try {
		     File root = Environment.getExternalStorageDirectory();
		     File wrFile = new File(root, "android_app_list.xml");
		     if(from==0){
		    	  bis = new BufferedInputStream(ctxt.getResources().openRawResource(R.raw.android_app_list));
		     }
		     else
		     {
		    	  bis=new BufferedInputStream(getFileStream(fileName));
		     }
		        // All bytes are read into memory before the output file is opened, so a failed
		        // read, for example when getFileStream returned null, leaves any existing
		        // android_app_list.xml untouched and the method returns false. The buffer starts
		        // at 5000 bytes and grows as needed.
		        ByteArrayBuffer baf = new ByteArrayBuffer(5000);
		        int current = 0;
		        while ((current = bis.read()) != -1) {
		                baf.append((byte) current);
		        }
		        fos = new FileOutputStream(wrFile);
		        fos.write(baf.toByteArray());
		        fos.flush();
			    fos.close();
			    return true;
		}catch (Exception ex) {
			System.out.println("File write to sd card->"+ex.getMessage());
		}finally{
			// Closes the input, and the output if writing threw; closing twice does no harm.
			try{
				if(bis!=null)
					bis.close();
				if(fos!=null)
					fos.close();
			}catch(Exception ex){
			}
		}
		return false;
	}

	/**
	 * Returns false both when the file does not exist and when deletion fails.
	 */
	public boolean delete(String fileName) {
		File f=new File(fileName);
		 boolean isDeleted=false;
		if(f.exists())
		{
			isDeleted=f.delete();	
		}
		return isDeleted;
	}
	
	/**
	 * Parses an app list into string arrays. A fileFrom of 0 reads the bundled raw list, 1 reads a
	 * local path, 2 downloads fileName, and any other value is treated like 1. The first array
	 * holds a news label with its count, then the count, then each news text; one array per dict
	 * follows. A root other than bbi gives an empty list, and any exception stops parsing and
	 * returns what was collected so far.
	 */
	public ArrayList<String[]> importAppsListXmlFile(String fileName,int fileFrom) {
		 ArrayList<String[]> toolsData = new ArrayList<String[]>();
		try {
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// refuse DOCTYPE declarations so downloaded lists cannot pull in external entities
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				// If the factory does not support the DOCTYPE feature, entity references are left
				// unexpanded instead.
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc;
			switch(fileFrom)
			{
			case 0:
				doc = db.parse(ctxt.getResources().openRawResource(R.raw.android_app_list));
				break;
			case 1:
				File file=new File(fileName);
				doc = db.parse(file);
				break;
			case 2 :
				doc = db.parse(getFileStream(fileName));
				break;
			default:
				file=new File(fileName);
				doc = db.parse(file);
				break;
			}
			
			// normalize merges adjacent text nodes, so item(0) of each element's children below
			// holds its whole text.
			doc.getDocumentElement().normalize();
			if(doc.getDocumentElement().getNodeName().equals("bbi")){
				
				NodeList nodeList = doc.getElementsByTagName("news");
				// The two leading slots hold the label and the count, so news text s lands at
				// index s+2; with 3 news items the array has 5 entries.
				String[] news_apps=new String[2+nodeList.getLength()];
				news_apps[0]=ctxt.getString(R.string.tools_news)+" ("+nodeList.getLength()+")";
				news_apps[1]=String.valueOf(nodeList.getLength());
				 for (int s = 0; s < nodeList.getLength(); s++) {

					 Node newsNode = nodeList.item(s);
						
				  	    if (newsNode.getNodeType() == Node.ELEMENT_NODE) {					  	    
					  	    Element newsElement = (Element) newsNode;
					  	    NodeList newsTextNodes = newsElement.getChildNodes();
					  	    news_apps[s+2]=newsTextNodes.item(0).getNodeValue();
				  }
			}
				 toolsData.add(news_apps);
				 nodeList = doc.getElementsByTagName("dict");
				 for (int s = 0; s < nodeList.getLength(); s++) {

					 Node dictNode = nodeList.item(s);
			
				  	    if (dictNode.getNodeType() == Node.ELEMENT_NODE) {
					  	    Element dictElement = (Element) dictNode;
					  	    NodeList headerList = dictElement.getElementsByTagName("header");
					  	    Element headerElement = (Element) headerList.item(0);
					  	    NodeList headerTextNodes = headerElement.getChildNodes();
					  	    NodeList appList = dictElement.getElementsByTagName("app");
					  	   
					  	    String header=headerTextNodes.item(0).getNodeValue();
					  	    header=header+" ("+appList.getLength()+")";
							// Each app takes five slots after the header and count, in the order
							// name, price, status, icon, link; a dict with 2 apps gives 12
							// entries, with its second app at indexes 7 to 11.
							news_apps=new String[2+(5*appList.getLength())];
							news_apps[0]=header;
							news_apps[1]=String.valueOf(appList.getLength());
						int index=2;
				  	for(int k=0;k<appList.getLength();k++)
				  	{
				  		Node appNode=appList.item(k);
				  		if (dictNode.getNodeType() == Node.ELEMENT_NODE) {
					  		Element appElement = (Element) appNode;
						  	NodeList appNodes = appElement.getElementsByTagName("app_name");
						  	Element appField = (Element) appNodes.item(0);
						  	NodeList appTextNodes = appField.getChildNodes();
						  	news_apps[index++]=(appTextNodes.item(0).getNodeValue());
							
						  	appNodes = appElement.getElementsByTagName("app_price");
						  	appField = (Element) appNodes.item(0);
						  	appTextNodes = appField.getChildNodes();
						  	news_apps[index++]=(appTextNodes.item(0).getNodeValue());
						  	
						  	appNodes = appElement.getElementsByTagName("app_status");
						  	appField = (Element) appNodes.item(0);
						  	appTextNodes =appField.getChildNodes();
						  	news_apps[index++]=(appTextNodes.item(0).getNodeValue());
						  	
						  	appNodes = appElement.getElementsByTagName("app_icon");
						  	appField = (Element) appNodes.item(0);
						  	appTextNodes = appField.getChildNodes();
						    news_apps[index++]=(appTextNodes.item(0).getNodeValue());
						    
						  	appNodes = appElement.getElementsByTagName("app_link");
						  	appField = (Element) appNodes.item(0);
						  	appTextNodes = appField.getChildNodes();
						   news_apps[index++]=(appTextNodes.item(0).getNodeValue());
				  		}
				  	}
				} toolsData.add(news_apps);
			}
				
			}
			}
				catch (Exception e) {
				e.printStackTrace();
			}
			
			return toolsData;
		}
	
	
}
