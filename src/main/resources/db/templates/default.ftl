/* ${name!"file"}: no template is available for this file. */
/* USER CODE BEGIN 0 */
/* USER CODE END 0 */
