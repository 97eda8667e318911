/*
 * Renders one generated source file with FreeMarker and keeps hand-written code across
 * regenerations. A constructor fixes the template, the output path and the data model (parsed XML
 * files, a list under "datas", or a caller's map) plus shared variables. genCode then backs up the
 * template and the previous output as "_save" files, renders, merges "USER CODE BEGIN/END" blocks
 * from the old output into the new one, and deletes the backups and workspace copies. Rendered
 * output is rewritten in place afterwards: "#n" and "#t" tokens are expanded and runs of blank
 * lines are collapsed.
 */
package com.st.microxplorer.codegenerator;

import com.st.microxplorer.mcu.Mcu;

import freemarker.cache.FileTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.ext.dom.NodeModel;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CodeEngine {

	private TemplateFile template;
	private File resultCode;
	private List<File> xmlFiles;
	/**
	 * Root data model handed to tpl.process; keys such as "mcu" become top-level names inside the
	 * template.
	 */
	private HashMap configDatas;
	/**
	 * genCode copies this to commonTemplateCopy in the workspace so the "common.ftl" auto-import
	 * can be found by the loaders; these initializers call CodeGenerator, so its paths must be set
	 * before any engine is built.
	 */
	private String commonTemplate = CodeGenerator.getCodeGendbPath() + "templates/common.ftl";
	private String commonTemplateCopy = CodeGenerator.getProjectSettings().getWorkSpace() + "/common.ftl";
	private String defaultTemplate = CodeGenerator.getCodeGendbPath() + "templates/default.ftl";
	/**
	 * Holds date, year and FamilyName from the no-argument constructor; the List and Map
	 * constructors append caller variables and pass the whole list to TemplateFile.
	 */
	private List<Variable> sharedVariables = new ArrayList<Variable>();
	/**
	 * True only when a List or Map constructor copied the template into the workspace; genCode
	 * then deletes that copy, while a template passed in directly is left alone.
	 */
	private boolean templateCopied = false;

	public CodeEngine() {
		// Both strings are fixed when the engine is built, not when genCode runs.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date date = new Date();
		DateFormat yearFormat = new SimpleDateFormat("yyyy");
		Date yearDate = new Date();

		LoggerClient.debug(dateFormat.format(date));

		sharedVariables.add(new Variable("date", dateFormat.format(date)));
		sharedVariables.add(new Variable("year", yearFormat.format(yearDate)));
		sharedVariables.add(new Variable("FamilyName", Mcu.getMcu().getFamily()));
	}

	/**
	 * Each XML file is parsed into a DOM model stored under its file name, so a later file with
	 * the same name replaces an earlier one and a file named "mcu" replaces the MCU name. The
	 * engine's shared variables are not handed to the TemplateFile here, and templateCopied stays
	 * false.
	 */
	public CodeEngine(List<File> _xmlFiles, TemplateFile templatePath, File outputPath)
			throws SAXException, IOException, ParserConfigurationException {
		this();

		template = templatePath;
		resultCode = outputPath;
		xmlFiles = _xmlFiles;
		configDatas = new HashMap();

		Iterator<File> itFiles = xmlFiles.iterator();
		configDatas.put("mcu", Mcu.getMcu().getInternalName());
		while (itFiles.hasNext()) {
			File xmlFile = itFiles.next();
			configDatas.put(xmlFile.getName(), NodeModel.parse(xmlFile));
		}
	}

	/**
	 * An IOException while copying is logged and rethrown.
	 */
	public CodeEngine(List _ipConfigObjectList, String templatePath, String outputPath, List<Variable> variables)
			throws SAXException, IOException, ParserConfigurationException {
		this();
		resultCode = new File(outputPath);

		if (variables != null) {
			Iterator<Variable> varIt = variables.iterator();
			while (varIt.hasNext())
				sharedVariables.add(varIt.next());
		}

		File origTemplateFile = new File(templatePath);
		// The copy keeps the source's file name but lives in the workspace; it is what genCode
		// renders and afterwards deletes.
		File templateFile = new File(CodeGenerator.getProjectSettings().getWorkSpace() + "/" + origTemplateFile.getName());

		try {
			saveCopy(origTemplateFile, templateFile);

		template = new TemplateFile(templateFile, sharedVariables);

		configDatas = new HashMap();

		configDatas.put("mcu", Mcu.getMcu().getInternalName());
		configDatas.put("datas", _ipConfigObjectList);
		templateCopied = true;
		} catch (IOException e) {
			LoggerClient.debug("catch error: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * The caller's map becomes the data model itself, without a copy, and must be a HashMap for
	 * the cast below.
	 */
	public CodeEngine(Map _ipConfigObjectList, String templatePath, String outputPath, List<Variable> variables)
			throws SAXException, IOException, ParserConfigurationException {
		this();
		
		resultCode = new File(outputPath);
		if (variables != null) {
			Iterator<Variable> varIt = variables.iterator();
			while (varIt.hasNext())
				sharedVariables.add(varIt.next());
		}

		File testTemplateFile = new File(templatePath);
		// A missing template is looked up by its last "/" segment: for "cfg/gpio.ftl" the file
		// "<installation>/templates/common/gpio.ftl" is tried, and default.ftl is used when that
		// is absent too.
		if (!testTemplateFile.isFile()) {
			String[] pathElems = templatePath.split("/");
			String templateName = pathElems[pathElems.length - 1];
			File userTemplateFile = new File(
					CodeGenerator.getInstallationDbConfigPath() + "/templates/common/" + templateName);
			if (userTemplateFile.isFile())
				templatePath = CodeGenerator.getInstallationDbConfigPath() + "/templates/common/" + templateName;
			else
				templatePath = defaultTemplate;
		}

		File origTemplateFile = new File(templatePath);

		File templateFile = new File(CodeGenerator.getProjectSettings().getWorkSpace() + "/" + origTemplateFile.getName());

		try {
			saveCopy(origTemplateFile, templateFile);

			template = new TemplateFile(templateFile, sharedVariables);
			configDatas = (HashMap) _ipConfigObjectList;
			templateCopied = true;
		} catch (IOException e) {
			System.out.println("catch error: " + e.getMessage());
			throw e;
		}

	}

	public void genCode() throws Exception {

		File savedTemp = new File(template.getPath() + "_save");
		File templateFile = new File(template.getPath());

		File oldGeneratedFile = new File(resultCode.getPath() + "_save");

		// The "_save" files are deleted at the end of every completed run, so finding one means an
		// earlier run stopped before cleanup; the template is then restored from it instead of
		// being backed up again.
		if (resultCode.isFile()) {
			if (!savedTemp.isFile()) {
				saveCopy(templateFile, savedTemp);
			} else {
				saveCopy(savedTemp, new File(template.getPath()));
			}
		}

		// copy common template into workDir
		File commonTpl = new File(commonTemplateCopy);
		saveCopy(new File(commonTemplate), commonTpl);

		System.out.println("oldGeneratedFile, " + oldGeneratedFile);
		// The previous output must be copied before freemarkerDo, whose FileWriter truncates
		// resultCode; updateTemplate later pulls user code from this copy, and a leftover copy is
		// restored over the output instead.
		if (resultCode.isFile()) {
			if (!oldGeneratedFile.isFile()) {
				saveCopy(resultCode, oldGeneratedFile);
			} else {
				saveCopy(oldGeneratedFile, new File(resultCode.getPath()));
			}
		}

		freemarkerDo(configDatas, template, resultCode);

		// update user zones
		if (CodeGenerator.isKeepUserCode() && resultCode.isFile() && oldGeneratedFile.isFile()
				&& CodeGenerator.isKeepUserCode()) {
			// The freshly rendered file is rewritten; the old copy is only read.
			updateTemplate(resultCode, oldGeneratedFile);
		}

		LoggerClient.info("Generated code: " + resultCode.getAbsolutePath());

		// Cleanup is reached only when no earlier step threw; otherwise the "_save" files stay and
		// the next run restores from them.
		if (savedTemp.isFile())
			savedTemp.delete();

		if (oldGeneratedFile.isFile())
			oldGeneratedFile.delete();

		if (commonTpl.isFile())
			commonTpl.delete();
		
		if (templateCopied && templateFile.isFile())
			templateFile.delete();

	}

	private void freemarkerDo(HashMap datas, TemplateFile template, File outputFile)
			throws Exception, IOException, TemplateException {

		Configuration cfg = new Configuration();
		cfg.setObjectWrapper( ObjectWrapper.BEANS_WRAPPER);

		// loads templates from the template's own directory
		FileTemplateLoader templateDirLoader = new FileTemplateLoader(template.tplFile.getParentFile());
		
		// loads templates from the workspace
		FileTemplateLoader workspaceLoader = new FileTemplateLoader(new File(CodeGenerator.getProjectSettings().getWorkSpace()));

		// Lookups try the template's own directory first and then the workspace, so a same-named
		// file in the template directory wins, "common.ftl" included.
		TemplateLoader[] loaders = new TemplateLoader[] { templateDirLoader, workspaceLoader };
		MultiTemplateLoader mtl = new MultiTemplateLoader(loaders);
		cfg.setTemplateLoader(mtl);

		// ADD common template path to auto import it to take advantage of its
		// macros
		cfg.addAutoImport("common", "common.ftl");

		// set workspace path variable value (with full path)
		cfg.setSharedVariable("workspace", CodeGenerator.getProjectSettings().getWorkSpace());

		// set all shared variables defined with path file template
		// Shared Variables may be null
		List<Variable> sharedVar = template.getEnvVariables();

		if (sharedVar != null) {
			for (Variable tmpVar : sharedVar) {
				LoggerClient.info("shared variable: " + tmpVar.getName() + " " + tmpVar.getValue());
				cfg.setSharedVariable(tmpVar.getName(), tmpVar.getValue());
			}
		}

		File tmpFile = template.tplFile;
		// A template file that is missing is first replaced by default.ftl from the project
		// template directory.
		if (!tmpFile.isFile())
			saveCopy(new File(CodeGenerator.getProjectSettings().getTemplateDirectory().concat("/default.ftl")), tmpFile);

		LoggerClient.debug("test template existe:" + template.tplFile.isFile());
		try {
			// Loaded by bare file name through the loaders, so the template must sit in one of the
			// two loader roots.
			Template tpl = cfg.getTemplate(template.tplFile.getName());

			File outputDir = new File(outputFile.getParent());
			if(outputDir!= null ) {
				if(!outputDir.exists()) {
				outputDir.mkdirs();
				}				
			}
			
			FileWriter writer = new FileWriter(outputFile);

			try {
				// Template and other errors are printed and rethrown, so genCode stops before
				// merging user code.
				tpl.process(datas, writer);
				// The writer must be closed before cleanCode reads the file back, or buffered
				// output would be missing from it.
				writer.close();
				// cleanCode runs first because expanding "#n" can create new empty lines, which
				// deleteEmptyLine then collapses.
				cleanCode(outputFile);
				if (outputFile.isFile())
					deleteEmptyLine(outputFile);

			} catch (TemplateException e) {
				System.out.println(e.getStackTrace());
				throw e;
			} finally {
				writer.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	private void updateTemplate(File origFtl, File codeSource) throws IOException {

		File tmpFile = new File(codeSource.getParent() + "/tmp");
		LoggerClient.debug("tmp file : " + tmpFile.getAbsolutePath());
		BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile));

		FileInputStream fisFtl = new FileInputStream(origFtl);
		BufferedReader inFtl = new BufferedReader(new InputStreamReader(fisFtl));

		String line = null;
		String index = null;
		while ((line = inFtl.readLine()) != null) {
			writer.write(line + "\r\n");
			Pattern regexp = Pattern.compile("(USER CODE BEGIN(\\s)+(.+)((\\s)*\\*/))");
			Matcher matcher = regexp.matcher("");
			matcher.reset(line);
			boolean found = matcher.find();

			if (found) {

				String currentLine = line;
				String temp[] = currentLine.split(" ");
				index = temp[4];
				index = matcher.group(3);

				// When the old output has this block, its body is written instead of the new one,
				// and lines of the new output are skipped up to the END marker, which is written;
				// without a match the next line is copied as is.
				StringBuffer userCode = findUserCode(codeSource, index);
				if (userCode != null) {

					writer.write(userCode.toString());

					Pattern endRegexp = Pattern.compile("((.*)USER CODE END(\\s)+(.+)((\\s)*\\*/))");
					Matcher endMatcher = endRegexp.matcher("");
					endMatcher.reset(line);
					boolean matchEndUserCode = endMatcher.find();

					// The BEGIN line itself is tested first, so a block opened and closed on one
					// line skips nothing.
					while (line != null && !matchEndUserCode) {
						line = inFtl.readLine();
						endMatcher.reset(line);
						matchEndUserCode = endMatcher.find();
					}
				} else
					line = inFtl.readLine();

				writer.write(line + "\r\n");

			}

		}

		inFtl.close();
		writer.close();

		// The "tmp" file sits beside the old copy, which genCode places beside the output;
		// cleanCode and deleteEmptyLine reuse that name, which works only because the three run
		// one after another.
		origFtl.delete();
		tmpFile.renameTo(origFtl);
		tmpFile.delete();
	}

	private void cleanCode(File code) throws IOException {
		File tmpFile = new File(code.getParent() + "/tmp");
		BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile));

		FileInputStream fisFtl = new FileInputStream(code);
		BufferedReader inFtl = new BufferedReader(new InputStreamReader(fisFtl));

		String line = null;
		String index = null;

		while ((line = inFtl.readLine()) != null) {
			// "a#nb#tc" becomes "a", then "b  c" on a new line; every line ends in CRLF
			// afterwards.
			String result = line.toString().replace("#n", "\r\n").replace("#t", "  ");
			writer.write(result + "\r\n");

		}

		inFtl.close();
		writer.close();

		code.delete();
		tmpFile.renameTo(code);
		tmpFile.delete();
	}

	private void deleteEmptyLine(File code) throws IOException {
		File tmpFile = new File(code.getParent() + "/tmp");
		BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile));

		FileInputStream fisFtl = new FileInputStream(code);
		BufferedReader inFtl = new BufferedReader(new InputStreamReader(fisFtl));

		String line = null;
		String index = null;
		String nonEmptyLine;

		// Keeps one blank line from each run: "a", "", "", "\t", "b" becomes "a", "", "b". Only a
		// zero-length line starts a run, but lines of spaces or tabs after it are skipped as part
		// of it.
		while ((line = inFtl.readLine()) != null) {
			if (line.length() > 0) {
				writer.write(line + "\r\n");

			} else {

				writer.write("\r\n");
				while ((nonEmptyLine = inFtl.readLine()) != null) {
					if (nonEmptyLine.trim().replaceAll("\t", "").length() != 0) {
						writer.write(nonEmptyLine + "\r\n");
						break;
					}
				}
			}
		}

		inFtl.close();
		writer.close();

		code.delete();
		tmpFile.renameTo(code);
		tmpFile.delete();
	}

	/**
	 * Copies text line by line, so line endings become the platform separator and a final newline
	 * is always added. The destination's parent must exist or an IOException is thrown; the source
	 * is opened first, so a missing source fails before that check.
	 */
	private void saveCopy(File fromFile, File toFile) throws IOException {

		BufferedReader reader = new BufferedReader(new FileReader(fromFile));
		BufferedWriter writer = null;

		if (toFile.getParentFile().exists()) {
			writer = new BufferedWriter(new FileWriter(toFile));
		} else {
			reader.close();
			throw new IOException("Encountred problem with " + toFile.getParent());
		}

		String line = null;

		while ((line = reader.readLine()) != null) {
			writer.write(line);
			writer.newLine();
		}
		reader.close();
		writer.close();
	}

	/**
	 * Returns the lines between "USER CODE BEGIN" + index and the matching END in codeSource, each
	 * ending in CRLF, or null when BEGIN is absent or the file ends before END; an empty file
	 * gives an empty, non-null buffer.
	 */
	private StringBuffer findUserCode(File codeSource, String index) throws IOException {

		FileInputStream fisCode = new FileInputStream(codeSource);
		BufferedReader inCode = new BufferedReader(new InputStreamReader(fisCode));
		FileInputStream fisCountLines = new FileInputStream(codeSource);
		BufferedReader reader = new BufferedReader(new InputStreamReader(fisCountLines));

		// The total line count lets the scan tell when it reached the last line without finding a
		// marker.
		int lines = 0;
		while (reader.readLine() != null)
			lines++;
		reader.close();
		int lineNbr = 0;
		String line = null;

		boolean stopWA = false;
		StringBuffer buffer = new StringBuffer();
		while ((line = inCode.readLine()) != null) {
			lineNbr++;
			Pattern regexp = Pattern.compile("(USER CODE BEGIN(\\s)*" + index + ")");
			Matcher matcher = regexp.matcher("");
			matcher.reset(line);
			if (matcher.find()) {
				while ((line = inCode.readLine()) != null) {
					lineNbr++;
					Pattern endRegexp = Pattern.compile("(USER CODE END(\\s)*" + index + ")");
					Matcher endMatcher = endRegexp.matcher("");
					endMatcher.reset(line);

					if (endMatcher.find()) {
						inCode.close();
						return buffer;
					}

					// ******** WORKAROUND DEBUT ************
					// if MX version is less than 4.7 then a workaroud must be managed with /* Infinite Loop */ line to avoid creating a duplicate "while (1)" 
					if ((!stopWA && CodeGenerator.isIsMXOldVersion() && codeSource.getName().startsWith("main.c"))
							&& (index.contains("3"))) {
						if (line.contains("/* Infinite loop */")) {
							while ((line = inCode.readLine()) != null) {
								if (!line.contains("while (1)")) {
									buffer.append(line + "\r\n");
								} else {
									break;
								}
							}
							if ((line != null) && (line.contains("while (1)"))) {
								while ((line = inCode.readLine()) != null) {
									if (!line.contains("{")) {
										buffer.append(line + "\r\n");
									} else {
										break;
									}
								}
								if ((line != null) && (line.contains("{"))) {
									stopWA = true;
								}
							}
						}
						System.out.println("Debug: Dont copy " + line);
					// if MX version is less than 4.7 then a workaroud must be managed with MX_USB_HOST_Process() line to avoid duplicate

					} else if ((CodeGenerator.isIsMXOldVersion() && codeSource.getName().startsWith("main.c"))&& (index.contains("3"))) {
						if (line.contains("MX_USB_HOST_Process();")) {
							System.out.println("Debug: Dont copy " + line);
						} else {
							buffer.append(line + "\r\n");
						}
						// ****** WORKAROUD END ***********
					} else {
						buffer.append(line + "\r\n");
					}

					// Reaching the last line inside a block without END yields null, so
					// updateTemplate keeps the newly rendered block.
					if (lineNbr == lines) {
						buffer = null;
						break;
					}

				}
				break;
			}
			if (!matcher.find()) {
				if (lineNbr == lines) {
					buffer = null;
				}
			}
		}

		inCode.close();
		return buffer;
	}

	/**
	 * True for versions up to 4.6: "4.6.1" and "3.9" give true, "4.7" and "5.0" give false. The
	 * string must start with a number, and a major of 4 needs a minor part as well.
	 */
	public boolean isMxOldVersion() {
		boolean bReturn = true;

		String mxVersion = Mcu.getMxVersionLoaded();
		String mx[] = mxVersion.split("[.]");
		if (Integer.parseInt(mx[0]) > 4) {
			bReturn = false;
		} else if (Integer.parseInt(mx[0]) < 4) {
			bReturn = true;
		} else {
			// 1st number is equal to 4 here. The second one is then checked to
			// concluded
			if (Integer.parseInt(mx[1]) <= 6) {
				bReturn = true;
			} else { // Version is > 4.6
				bReturn = false;
			}
		}

		return bReturn;

	}

}
